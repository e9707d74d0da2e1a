/*
 * Stand-in for "ummdjni", the JNI bridge of the native host program that embeds the UMMD library
 * (not available to this project). It keeps the listener's callback handle and hands each event
 * on by printing it, with the handle, through System.out.
 */
#include <jni.h>
#include <stdio.h>

static jlong s_callback = 0;

static jlong callbackOf(JNIEnv *env, jobject self)
{
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "m_callback", "J");
    return (*env)->GetLongField(env, self, field);
}

JNIEXPORT void JNICALL Java_com_dratetro_ummd_event_CppRemoteEventListener_attach(JNIEnv *env, jobject self)
{
    s_callback = callbackOf(env, self);
}

JNIEXPORT void JNICALL Java_com_dratetro_ummd_event_CppRemoteEventListener_release(JNIEnv *env, jobject self)
{
    if (s_callback == callbackOf(env, self))
        s_callback = 0;
}

JNIEXPORT void JNICALL Java_com_dratetro_ummd_event_CppRemoteEventListener_notifyNative(JNIEnv *env, jobject self, jobject event)
{
    char prefix[64];
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, systemClass,
        (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;"));
    jclass streamClass = (*env)->GetObjectClass(env, out);
    if (s_callback == 0)
        return;
    snprintf(prefix, sizeof prefix, "native callback %lld: ", (long long) s_callback);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, streamClass, "print", "(Ljava/lang/String;)V"),
        (*env)->NewStringUTF(env, prefix));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/Object;)V"), event);
}
