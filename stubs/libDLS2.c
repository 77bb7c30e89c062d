/* Stand-in for the game's native engine, libDLS2: each native of com.lannotro.dlsa.JNI logs its
 * name and its arguments with android.util.Log under the tag DLS2 and does nothing else. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *fmt, ...)
{
	char msg[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(msg, sizeof msg, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "DLS2"), (*env)->NewStringUTF(env, msg));
}

static void logString(JNIEnv *env, const char *name, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	logCall(env, "%s %s", name, c ? c : "null");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

static void logObject(JNIEnv *env, const char *name, jobject o)
{
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, cls, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
	logString(env, name, (jstring)(*env)->CallStaticObjectMethod(env, cls, valueOf, o));
}

#define NATIVE(name) JNIEXPORT void JNICALL Java_com_lannotro_dlsa_JNI_##name
#define NO_ARGS(name) NATIVE(name)(JNIEnv *env, jclass c) { logCall(env, #name); }

NATIVE(setExpansionProgress)(JNIEnv *env, jclass c, jint p) { logCall(env, "setExpansionProgress %d", p); }
NATIVE(setExpansionPath)(JNIEnv *env, jclass c, jstring s) { logString(env, "setExpansionPath", s); }
NATIVE(setExpansionRequired)(JNIEnv *env, jclass c, jboolean b) { logCall(env, "setExpansionRequired %s", b ? "true" : "false"); }
NATIVE(AddTouch)(JNIEnv *env, jclass c, jfloat x, jfloat y, jint a) { logCall(env, "AddTouch %g, %g, %d", x, y, a); }
NATIVE(SetScreenSize)(JNIEnv *env, jclass c, jfloat f) { logCall(env, "SetScreenSize %g", f); }
NATIVE(SetScreen)(JNIEnv *env, jclass c, jint w, jint h) { logCall(env, "SetScreen %d, %d", w, h); }
NATIVE(getAssetManager)(JNIEnv *env, jclass c, jobject o) { logObject(env, "getAssetManager", o); }
NATIVE(setExternalFilesDir)(JNIEnv *env, jclass c, jstring s) { logString(env, "setExternalFilesDir", s); }
NATIVE(getJNIEnv)(JNIEnv *env, jclass c, jobject o) { logObject(env, "getJNIEnv", o); }
NATIVE(setDeviceModel)(JNIEnv *env, jclass c, jstring s) { logString(env, "setDeviceModel", s); }
NATIVE(SafeModeSupportRestore)(JNIEnv *env, jclass c, jstring s) { logString(env, "SafeModeSupportRestore", s); }
NO_ARGS(backButtonPressed)
NO_ARGS(step)
NO_ARGS(appPaused)
NO_ARGS(appResumed)
NO_ARGS(appDestroyed)
NO_ARGS(areConnectedToFacebook)
NO_ARGS(areConnectedToGoogle)
NO_ARGS(SafeModeResetCustomData)
NO_ARGS(SafeModeResetCurrentSeason)
