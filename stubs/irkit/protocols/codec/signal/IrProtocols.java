package irkit.protocols.codec.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IR protocol codec library the app calls (no registry serves it): RC5, RC6
 * (mode 0) and NEC 32-bit encoders. Each builds the real frame of a key as a pattern of
 * alternating mark and space durations in carrier cycles, starting with a mark.
 */
public class IrProtocols {

    public final int frequency;
    public final int[] pattern;

    IrProtocols(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /**
     * RC5: start bit, field bit, toggle bit 0, then the key's 11 bits (5 address bits, 6 command
     * bits), Manchester coded in 889 us halves (1 = space then mark, 0 = mark then space).
     */
    public static class Rc5Protocol {
        public static IrProtocols build(int frequency, int key) {
            Frame frame = new Frame();
            int bits = (0b110 << 11) | (key & 0x7FF);
            for (int i = 13; i >= 0; i--) {
                boolean one = ((bits >> i) & 1) == 1;
                frame.add(one ? -889 : 889);
                frame.add(one ? 889 : -889);
            }
            return frame.build(frequency);
        }
    }

    /**
     * RC6 mode 0: a 2664 us leader mark and 888 us space, start bit 1, mode bits 000, toggle bit 0
     * at double width, then the key's 16 bits (8 address bits, 8 command bits), Manchester coded
     * in 444 us halves (1 = mark then space, 0 = space then mark).
     */
    public static class Rc6Protocol {
        public static IrProtocols build(int frequency, int key) {
            Frame frame = new Frame();
            frame.add(2664);
            frame.add(-888);
            int[] header = {1, 0, 0, 0, 0};
            for (int i = 0; i < 21; i++) {
                boolean one = i < 5 ? header[i] == 1 : ((key >> (20 - i)) & 1) == 1;
                int half = i == 4 ? 888 : 444;
                frame.add(one ? half : -half);
                frame.add(one ? -half : half);
            }
            return frame.build(frequency);
        }
    }

    /**
     * NEC at 38 kHz: 9 ms leader mark, 4.5 ms space, the key's bits from the highest of the given
     * count down (the usual hex form of NEC codes, e.g. 0x20DF10EF), each a 560 us mark and a
     * 560 us (0) or 1690 us (1) space, and a 560 us stop mark.
     */
    public static class Nec32Protocol {
        public static IrProtocols build(int bits, int key) {
            Frame frame = new Frame();
            frame.add(9000);
            frame.add(-4500);
            for (int i = bits - 1; i >= 0; i--) {
                frame.add(560);
                frame.add(((key >> i) & 1) == 1 ? -1690 : -560);
            }
            frame.add(560);
            return frame.build(38000);
        }
    }

    /**
     * Runs in microseconds, marks positive and spaces negative; adjacent runs of one level merge,
     * and a leading space is dropped, as the line idles there.
     */
    static class Frame {
        private final List<Integer> runs = new ArrayList<>();

        void add(int micros) {
            int last = runs.size() - 1;
            if (last >= 0 && (runs.get(last) > 0) == (micros > 0)) {
                runs.set(last, runs.get(last) + micros);
            } else if (last >= 0 || micros > 0) {
                runs.add(micros);
            }
        }

        IrProtocols build(int frequency) {
            int[] cycles = new int[runs.size()];
            for (int i = 0; i < cycles.length; i++) {
                cycles[i] = (int) Math.round(Math.abs(runs.get(i)) * (double) frequency / 1000000);
            }
            return new IrProtocols(frequency, cycles);
        }
    }
}
