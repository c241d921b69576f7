/*
 * STAND-IN for libDragonTowerAndroid, the game's native engine and renderer, which can't be had
 * here. It computes nothing of the game: it is the engine's seat. Every native method that the
 * Java side declares is here; each call is recorded as one text line, its name and its arguments
 * (strings as given or null, arrays as their first count elements). Translator's popEvent, popID
 * and popValue serve a first-in first-out queue of events that a run posts through
 * stubs.Engine.post; stubs.Engine.take hands over the recorded lines. Natives are called from
 * several threads, so both lists are kept under one mutex.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct line { char *text; struct line *next; };
struct event { int code; char *value; struct event *next; };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct line *lines_head, *lines_tail;
static struct event *events_head, *events_tail, *current;

static void record(const char *fmt, ...)
{
	struct line *l = calloc(1, sizeof *l);
	va_list ap;
	va_start(ap, fmt);
	if (vasprintf(&l->text, fmt, ap) < 0)
		l->text = NULL;
	va_end(ap);
	pthread_mutex_lock(&lock);
	if (lines_tail)
		lines_tail->next = l;
	else
		lines_head = l;
	lines_tail = l;
	pthread_mutex_unlock(&lock);
}

/* A Java string as a malloc'd C string, "null" for null. */
static char *str(JNIEnv *env, jstring s)
{
	const char *utf;
	char *copy;
	if (s == NULL)
		return strdup("null");
	utf = (*env)->GetStringUTFChars(env, s, NULL);
	copy = strdup(utf ? utf : "null");
	if (utf)
		(*env)->ReleaseStringUTFChars(env, s, utf);
	return copy;
}

/* Appends text to a malloc'd buffer. */
static char *append(char *buf, const char *text)
{
	size_t n = buf ? strlen(buf) : 0;
	buf = realloc(buf, n + strlen(text) + 1);
	strcpy(buf + n, text);
	return buf;
}

/* The first count elements of an int array as "[a,b,c]". */
static char *ints(JNIEnv *env, jintArray a, jint count)
{
	char num[16];
	char *buf = append(NULL, "[");
	jint i, *e;
	if (a == NULL)
		return append(buf, "null]");
	e = (*env)->GetIntArrayElements(env, a, NULL);
	for (i = 0; i < count && i < (*env)->GetArrayLength(env, a); i++) {
		snprintf(num, sizeof num, i ? ",%d" : "%d", e[i]);
		buf = append(buf, num);
	}
	(*env)->ReleaseIntArrayElements(env, a, e, JNI_ABORT);
	return append(buf, "]");
}

static char *floats(JNIEnv *env, jfloatArray a, jint count)
{
	char num[32];
	char *buf = append(NULL, "[");
	jint i;
	jfloat *e;
	if (a == NULL)
		return append(buf, "null]");
	e = (*env)->GetFloatArrayElements(env, a, NULL);
	for (i = 0; i < count && i < (*env)->GetArrayLength(env, a); i++) {
		snprintf(num, sizeof num, i ? ",%g" : "%g", e[i]);
		buf = append(buf, num);
	}
	(*env)->ReleaseFloatArrayElements(env, a, e, JNI_ABORT);
	return append(buf, "]");
}

static char *strings(JNIEnv *env, jobjectArray a)
{
	char *buf = append(NULL, "[");
	jint i;
	if (a == NULL)
		return append(buf, "null]");
	for (i = 0; i < (*env)->GetArrayLength(env, a); i++) {
		jstring s = (jstring) (*env)->GetObjectArrayElement(env, a, i);
		char *c = str(env, s);
		if (i)
			buf = append(buf, ",");
		buf = append(buf, c);
		free(c);
		(*env)->DeleteLocalRef(env, s);
	}
	return append(buf, "]");
}

/* A call with no arguments. */
#define CALL0(cls, name, self) \
	JNIEXPORT void JNICALL Java_com_brisalin_##cls##_##name(JNIEnv *env, self obj) { record(#name); }
/* A call with no arguments, recorded under a label. */
#define CALL0_AS(cls, name, label) \
	JNIEXPORT void JNICALL Java_com_brisalin_##cls##_##name(JNIEnv *env, jobject obj) { record(label); }
/* A call with one int. */
#define CALL_I(cls, name) \
	JNIEXPORT void JNICALL Java_com_brisalin_##cls##_##name(JNIEnv *env, jobject obj, jint a) \
	{ record(#name " %d", a); }
/* A call with one string. */
#define CALL_S(cls, name, self) \
	JNIEXPORT void JNICALL Java_com_brisalin_##cls##_##name(JNIEnv *env, self obj, jstring a) \
	{ char *s = str(env, a); record(#name " %s", s); free(s); }
/* A call with a string and an int. */
#define CALL_SI(cls, name) \
	JNIEXPORT void JNICALL Java_com_brisalin_##cls##_##name(JNIEnv *env, jobject obj, jstring a, jint b) \
	{ char *s = str(env, a); record(#name " %s %d", s, b); free(s); }

/* com.brisalin.android.GameRenderer and NativeGameActivity */
CALL0(android_GameRenderer, renderInit, jclass)
CALL0(android_GameRenderer, renderUpdate, jclass)
CALL0(android_GameRenderer, renderRelease, jclass)
CALL0(android_NativeGameActivity, releaseGame, jclass)

JNIEXPORT void JNICALL Java_com_brisalin_android_GameRenderer_renderResize(JNIEnv *env, jclass cls, jint w, jint h)
{
	record("renderResize %d %d", w, h);
}

JNIEXPORT void JNICALL Java_com_brisalin_android_NativeGameActivity_initGame(JNIEnv *env, jclass cls,
		jstring cache, jstring priv, jstring pub, jstring apk, jstring language)
{
	char *a = str(env, cache), *b = str(env, priv), *c = str(env, pub), *d = str(env, apk), *e = str(env, language);
	record("initGame %s %s %s %s %s", a, b, c, d, e);
	free(a); free(b); free(c); free(d); free(e);
}

/* com.brisalin.audio.AudioSystem and com.brisalin.vibration.VibrationController */
CALL0_AS(audio_AudioSystem, init, "AudioSystem.init")
CALL0_AS(audio_AudioSystem, release, "AudioSystem.release")
CALL0_AS(vibration_VibrationController, init, "VibrationController.init")
CALL0_AS(vibration_VibrationController, release, "VibrationController.release")

/* com.brisalin.auth.AuthedEvent */
JNIEXPORT void JNICALL Java_com_brisalin_auth_AuthedEvent_authed(JNIEnv *env, jobject obj, jboolean authed, jint uid)
{
	record("authed %s %d", authed ? "true" : "false", uid);
}

/* com.brisalin.billing.WispBilling */
JNIEXPORT void JNICALL Java_com_brisalin_billing_WispBilling_coinCharged(JNIEnv *env, jobject obj, jint amount, jint total)
{
	record("coinCharged %d %d", amount, total);
}
CALL_I(billing_WispBilling, coinPossess)
CALL_I(billing_WispBilling, eventFailed)
CALL_SI(billing_WispBilling, purchased)
CALL_SI(billing_WispBilling, used)
CALL_S(billing_WispBilling, refunded, jobject)
CALL0(billing_WispBilling, cashItemPurchasable, jobject)
CALL0(billing_WispBilling, initBilling, jobject)
CALL0(billing_WispBilling, enableBilling, jobject)
CALL0(billing_WispBilling, disableBilling, jobject)
CALL0(billing_WispBilling, releaseBilling, jobject)

JNIEXPORT void JNICALL Java_com_brisalin_billing_WispBilling_billingList(JNIEnv *env, jobject obj,
		jobjectArray ids, jintArray counts)
{
	char *a = strings(env, ids);
	char *b = ints(env, counts, counts ? (*env)->GetArrayLength(env, counts) : 0);
	record("billingList %s %s", a, b);
	free(a); free(b);
}

/* com.brisalin.http.HttpRequester */
CALL_S(http_HttpRequester, unlinkUrl, jclass)
CALL_S(http_HttpRequester, response, jclass)

JNIEXPORT void JNICALL Java_com_brisalin_http_HttpRequester_linkUrl(JNIEnv *env, jclass cls, jstring a, jstring b)
{
	char *s = str(env, a), *t = str(env, b);
	record("linkUrl %s %s", s, t);
	free(s); free(t);
}

/* com.brisalin.input.TextInputEventDispatcher */
CALL_S(input_TextInputEventDispatcher, textRecieved, jclass)
CALL0(input_TextInputEventDispatcher, textCancel, jclass)

/* com.brisalin.input.key.KeyEventManager and com.brisalin.ui.touch.MotionEventManager */
JNIEXPORT void JNICALL Java_com_brisalin_input_key_KeyEventManager_dispatchKeyEvent(JNIEnv *env, jobject obj,
		jint count, jintArray actions, jintArray keyCodes)
{
	char *a = ints(env, actions, count), *b = ints(env, keyCodes, count);
	record("dispatchKeyEvent %d %s %s", count, a, b);
	free(a); free(b);
}

JNIEXPORT void JNICALL Java_com_brisalin_ui_touch_MotionEventManager_dispatchMotionEvent(JNIEnv *env, jobject obj,
		jint count, jintArray actions, jintArray pointerIds, jfloatArray xs, jfloatArray ys)
{
	char *a = ints(env, actions, count), *b = ints(env, pointerIds, count);
	char *c = floats(env, xs, count), *d = floats(env, ys, count);
	record("dispatchMotionEvent %d %s %s %s %s", count, a, b, c, d);
	free(a); free(b); free(c); free(d);
}

/* com.brisalin.async.event.Translator: the engine's pending events */
JNIEXPORT jboolean JNICALL Java_com_brisalin_async_event_Translator_popEvent(JNIEnv *env, jobject obj)
{
	jboolean popped = JNI_FALSE;
	record("popEvent");
	pthread_mutex_lock(&lock);
	if (events_head) {
		if (current) {
			free(current->value);
			free(current);
		}
		current = events_head;
		events_head = current->next;
		if (!events_head)
			events_tail = NULL;
		popped = JNI_TRUE;
	}
	pthread_mutex_unlock(&lock);
	return popped;
}

JNIEXPORT jint JNICALL Java_com_brisalin_async_event_Translator_popID(JNIEnv *env, jobject obj)
{
	jint code;
	record("popID");
	pthread_mutex_lock(&lock);
	code = current ? current->code : 0;
	pthread_mutex_unlock(&lock);
	return code;
}

JNIEXPORT jstring JNICALL Java_com_brisalin_async_event_Translator_popValue(JNIEnv *env, jobject obj)
{
	char *value;
	jstring result;
	record("popValue");
	pthread_mutex_lock(&lock);
	value = current && current->value ? strdup(current->value) : NULL;
	pthread_mutex_unlock(&lock);
	result = value ? (*env)->NewStringUTF(env, value) : NULL;
	free(value);
	return result;
}

/* stubs.Engine: a run posts an engine event and takes the recorded lines */
JNIEXPORT void JNICALL Java_stubs_Engine_post(JNIEnv *env, jclass cls, jint code, jstring value)
{
	struct event *e = calloc(1, sizeof *e);
	const char *utf;
	e->code = code;
	if (value) {
		utf = (*env)->GetStringUTFChars(env, value, NULL);
		e->value = strdup(utf);
		(*env)->ReleaseStringUTFChars(env, value, utf);
	}
	pthread_mutex_lock(&lock);
	if (events_tail)
		events_tail->next = e;
	else
		events_head = e;
	events_tail = e;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jobjectArray JNICALL Java_stubs_Engine_take(JNIEnv *env, jclass cls)
{
	struct line *l, *taken;
	jint n = 0, i = 0;
	jobjectArray result;
	pthread_mutex_lock(&lock);
	taken = lines_head;
	lines_head = lines_tail = NULL;
	pthread_mutex_unlock(&lock);
	for (l = taken; l; l = l->next)
		n++;
	result = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	while (taken) {
		jstring s = (*env)->NewStringUTF(env, taken->text ? taken->text : "");
		(*env)->SetObjectArrayElement(env, result, i++, s);
		(*env)->DeleteLocalRef(env, s);
		l = taken->next;
		free(taken->text);
		free(taken);
		taken = l;
	}
	return result;
}
