/* Stand-in for the native scene parser libmetadataparser.so (its source is not in the project): every native of
 * XMLFileParser, returning neutral values: handle 0, nothing parsed, empty event arrays of the right element class. */
#include <jni.h>

static jobjectArray none(JNIEnv *e, const char *name) {
    char path[128] = "com/obvirio/liquidcinemasdk/events/";
    int i = 35;
    while (*name) path[i++] = *name++;
    path[i] = 0;
    return (*e)->NewObjectArray(e, 0, (*e)->FindClass(e, path), NULL);
}

jlong Java_com_obvirio_liquidcinemasdk_XMLFileParser_create(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_XMLFileParser_shutdown(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_XMLFileParser_init(JNIEnv *e, jobject o) { }
jint Java_com_obvirio_liquidcinemasdk_XMLFileParser_parseFile(JNIEnv *e, jobject o) { return 0; }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetActions(JNIEnv *e, jobject o) { return none(e, "Action"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetCameraSwitchs(JNIEnv *e, jobject o) { return none(e, "CameraSwitch"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetTweens(JNIEnv *e, jobject o) { return none(e, "CameraTween"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetPiPs(JNIEnv *e, jobject o) { return none(e, "PiP"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetFades(JNIEnv *e, jobject o) { return none(e, "Fade"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetHitBoxes(JNIEnv *e, jobject o) { return none(e, "HitBox"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetOverlays(JNIEnv *e, jobject o) { return none(e, "Overlay"); }
jboolean Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetBranchIsMixedMedia(JNIEnv *e, jobject o) { return 0; }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetBackButtonBehaviours(JNIEnv *e, jobject o) { return none(e, "BackButtonBehaviour"); }
jboolean Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetIsOldScaling(JNIEnv *e, jobject o) { return 0; }
jobject Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetOnComplete(JNIEnv *e, jobject o) { return NULL; }
jboolean Java_com_obvirio_liquidcinemasdk_XMLFileParser_getForcePerspectiveOnSeek(JNIEnv *e, jobject o) { return 0; }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetTexts(JNIEnv *e, jobject o) { return none(e, "Text"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetReturnBehaviours(JNIEnv *e, jobject o) { return none(e, "ReturnBehaviour"); }
jobjectArray Java_com_obvirio_liquidcinemasdk_XMLFileParser_GetTbes(JNIEnv *e, jobject o) { return none(e, "TBEAudio"); }
jfloat Java_com_obvirio_liquidcinemasdk_XMLFileParser_getFPS(JNIEnv *e, jobject o) { return 0; }
jint Java_com_obvirio_liquidcinemasdk_XMLFileParser_getXMLVersion(JNIEnv *e, jobject o) { return 0; }
jint Java_com_obvirio_liquidcinemasdk_XMLFileParser_parseStringJson(JNIEnv *e, jobject o) { return 0; }
