package fr.evdevio.mesure.library.android;

/**
 * Parameters of the tagger
 *
 */
public class TaggerParams {

    /**
     * Labels and media fields start null and stay null unless set.
     */
    private String level1;
    private String level2;
    private String level3;
    private String level4;
    private String level5;
    private String mediaGenre;
    private String mediaProvider;
    /**
     * Defaults to SendingModeValue.MANUAL and has no setter, so every TaggerParams reports this
     * mode.
     */
    private int sendingMode = SendingModeValue.MANUAL;

    /**
     * @return Sending mode of the tagger
     */
    public final int getSendingMode() {
        return sendingMode;
    }

    /**
     * Custom label 1 of the tagger
     */
    public final TaggerParams setLevel1(String level1) {
        // Setters store values unchecked and return this for chaining, e.g. new
        // TaggerParams().setLevel1(a).setMediaGenre(b).
        this.level1 = level1;
        return this;
    }

    /**
     * Custom label 2 of the tagger
     */
    public final TaggerParams setLevel2(String level2) {
        this.level2 = level2;
        return this;
    }

    /**
     * Custom label 3 of the tagger
     */
    public final TaggerParams setLevel3(String level3) {
        this.level3 = level3;
        return this;
    }

    /**
     * Custom label 4 of the tagger
     */
    public final TaggerParams setLevel4(String level4) {
        this.level4 = level4;
        return this;
    }

    /**
     * Custom label 5 of the tagger
     */
    public final TaggerParams setLevel5(String level5) {
        this.level5 = level5;
        return this;
    }

    /**
     * Genre of the media streamed by the tagger
     */
    public final TaggerParams setMediaGenre(String mediaGenre) {
        this.mediaGenre = mediaGenre;
        return this;
    }

    /**
     * Provider of the media streamed by the tagger
     */
    public final TaggerParams setMediaProvider(String mediaProvider) {
        this.mediaProvider = mediaProvider;
        return this;
    }

    /**
     * Getters
     */
    public final String getLevel1() {
        return level1;
    }

    public final String getLevel2() {
        return level2;
    }

    public final String getLevel3() {
        return level3;
    }

    public final String getLevel4() {
        return level4;
    }

    public final String getLevel5() {
        return level5;
    }

    public final String getMediaGenre() {
        return mediaGenre;
    }

    public final String getMediaProvider() {
        return mediaProvider;
    }
}
