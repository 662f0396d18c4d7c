/*
 * Declares the fields a tagger exposes: an id and serial that are only read, plus media labels and
 * eleven numbered levels that can also be set. QueuedRequest copies these values into each hit
 * under short names such as channel, content, diffmode, net and newlevel1 to newlevel11. A value
 * set here therefore shows up in hits made after the call, and not in earlier ones.
 */
package fr.evdevio.mesure.library.android;

/**
 * Fields common to every tagger: identity and the free labels sent with each hit.
 */
public interface Tagger {

    int getId();

    String getSerial();

    String getMediaName();

    String getCustomData();

    String getMediaChannel();

    void setMediaChannel(String mediaChannel);

    String getMediaContentId();

    void setMediaContentId(String mediaContentId);

    String getMediaDiffMode();

    void setMediaDiffMode(String mediaDiffMode);

    String getNetMeasurement();

    void setNetMeasurement(String netMeasurement);

    String getNewLevel1();

    String getNewLevel2();

    String getNewLevel3();

    String getNewLevel4();

    String getNewLevel5();

    String getNewLevel6();

    String getNewLevel7();

    String getNewLevel8();

    String getNewLevel9();

    String getNewLevel10();

    String getNewLevel11();

    void setNewLevel1(String newLevel1);

    void setNewLevel2(String newLevel2);

    void setNewLevel3(String newLevel3);

    void setNewLevel4(String newLevel4);

    void setNewLevel5(String newLevel5);

    void setNewLevel6(String newLevel6);

    void setNewLevel7(String newLevel7);

    void setNewLevel8(String newLevel8);

    void setNewLevel9(String newLevel9);

    void setNewLevel10(String newLevel10);

    void setNewLevel11(String newLevel11);
}
