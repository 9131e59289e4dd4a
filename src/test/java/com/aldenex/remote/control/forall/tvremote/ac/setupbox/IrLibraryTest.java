/*
 * Checks the protocol builders against exact timing arrays in carrier cycles, and checks the
 * Encoder's conversion from cycles to microseconds. The same cycle counts appear on both sides:
 * the 342, 171, 21 and 64 that the NEC test expects are the values the encoder test turns into
 * 9000, 4500, 553 and 1684 µs. The last two tests pass null where a context or service would go,
 * and expect no exception.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import irkit.protocols.codec.signal.IrProtocols;
import irkit.transmitter.api.command.IrCommand;
import irkit.transmitter.api.command.IrConnection;
import irkit.transmitter.api.encoding.Encoder;
import irkit.transmitter.api.encoding.SignalFrame;
import irkit.transmitter.api.encoding.TimingUnit;

import org.junit.Test;

/**
 * The IR encoders against the protocols' published timings, and the cycles-to-microseconds rule.
 */
public class IrLibraryTest {

    @Test
    public void necBuildsLeaderThirtyTwoBitsMsbFirstAndStopBit() {
        IrProtocols signal = IrProtocols.Nec32Protocol.build(32, 0x20DF10EF);
        String bits = "00100000110111110001000011101111";
        // There are 67 entries: a two-entry leader, then a mark and a space for each of the 32
        // bits (64 entries), then one trailing stop mark.
        int[] expected = new int[67];
        expected[0] = 342;
        expected[1] = 171;
        for (int i = 0; i < 32; i++) {
            expected[2 + 2 * i] = 21;
            // Every bit starts with a 21-cycle mark; only the following space carries the value,
            // 64 cycles for a one and 21 for a zero.
            expected[3 + 2 * i] = bits.charAt(i) == '1' ? 64 : 21;
        }
        expected[66] = 21;
        assertEquals(38000, signal.frequency);
        assertArrayEquals(expected, signal.pattern);
    }

    @Test
    public void rc5ManchesterCodesStartFieldToggleAddressAndCommand() {
        // address 0, command 12: bits 1 1 0 00000 001100, halves of 889 us = 32 cycles at 36 kHz
        IrProtocols signal = IrProtocols.Rc5Protocol.build(36000, 12);
        assertEquals(36000, signal.frequency);
        // Each bit is two half periods of 32 cycles. Where neighbouring halves share a level they
        // merge into one 64-cycle entry, which is why the array is 24 entries long and not 28.
        assertArrayEquals(new int[]{32, 32, 64, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 64, 32, 32, 64, 32, 32, 32}, signal.pattern);
    }

    @Test
    public void rc6ModeZeroHasLeaderStartModeDoubleToggleAndSixteenBits() {
        // address 0, command 12; T = 444 us = 16 cycles at 36 kHz
        IrProtocols signal = IrProtocols.Rc6Protocol.build(36000, 12);
        // The leading 96 is 6T and the following 32 is 2T. The 32s later in the array mark the
        // double-width toggle bit and the places where neighbouring halves merge.
        assertArrayEquals(new int[]{96, 32, 16, 32, 16, 16, 16, 16, 16, 32, 32, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
                16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 32, 16, 16, 32, 16, 16, 16}, signal.pattern);
    }

    @Test
    public void aPhoneWithoutAnEmitterSendsNothingAndDoesNotFail() {
        // No assertion is made: the test passes only if transmit returns without throwing when the
        // connection was built from null.
        new IrConnection(null).transmit(new IrCommand(38000, new int[]{9000, 4500}));
    }

    @Test
    public void encoderTurnsCyclesIntoRoundedMicroseconds() {
        // Each value is cycles × 1,000,000 / 38000. For example 21 → 552.63, which rounds to 553,
        // and 64 → 1684.21, which rounds to 1684. Truncation would give 552, so the expected array
        // shows that the encoder rounds.
        int[] micros = new Encoder(null).encode(new SignalFrame(TimingUnit.Cycles, 38000, new int[]{342, 171, 21, 64})).pattern;
        assertArrayEquals(new int[]{9000, 4500, 553, 1684}, micros);
    }
}
