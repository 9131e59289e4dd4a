/*
 * native-lib: the two natives of RemoteACActivity. The strings they stand for are the app's own
 * hidden data, which this build does not hold, so both return empty strings.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_aldenex_remote_control_forall_tvremote_ac_setupbox_activity_RemoteACActivity_unimplementedStringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_aldenex_remote_control_forall_tvremote_ac_setupbox_activity_RemoteACActivity_unimplementData(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
