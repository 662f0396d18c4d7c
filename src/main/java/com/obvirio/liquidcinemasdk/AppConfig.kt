/*
 * Holds app-wide feature switches and server endpoint strings in one singleton. The object is set
 * up on first access, and property initializers and init blocks run in the order they are written.
 * Each server URL is built from a root taken from the "obvirio.server" system property, or from a
 * fallback host when that property is unset. The URL setters are private, so other code can only
 * read them, while clientId can also be reassigned from outside.
 */
package com.obvirio.liquidcinemasdk

object AppConfig {
    @JvmStatic
    val isDebugMode = false

    @JvmStatic
    val offlineCacheEnabled = true
    @JvmStatic
    val cmsBackendEnabled = true
    @JvmStatic
    val sharingEnabled = true

    @JvmStatic
    fun isCollectionEnabled() = true

    @JvmStatic
    fun isXitiEnabled() = true

    /**
     * Unlike the URL fields, clientId has a public setter, so code outside can replace the value
     * assigned in init. ProjectListViewModel appends it to publishedTeamUrl when it fetches
     * projects without a token.
     */
    @JvmStatic
    lateinit var clientId: String

    @JvmStatic
    lateinit var teamUrl: String
        private set

    @JvmStatic
    lateinit var baseUrl: String
        private set

    @JvmStatic
    lateinit var teamProjectsUrlFormat:String
        private set

    @JvmStatic
    lateinit var projectsUrl: String
        private set

    @JvmStatic
    lateinit var publishedTeamUrl: String
        private set

    @JvmStatic
    lateinit var branchingUrl: String
        private set

    @JvmStatic
    lateinit var publishedBranchingUrl: String
        private set

    @JvmStatic
    lateinit var collectionsUrl: String
        private set

    @JvmStatic
    lateinit var publishedCollectionsUrl: String
        private set

    @JvmStatic
    lateinit var tokenQueryParam: String
        private set

    @JvmStatic
    lateinit var emptyValue: String
        private set

    @JvmStatic
    lateinit var blankValue: String
        private set

    /**
     * Declared nullable with an initializer instead of lateinit, because Kotlin does not allow
     * lateinit on nullable types.
     */
    @JvmStatic
    var nullValue: String? = null
        private set

    @JvmStatic
    lateinit var fallbackValue: String
        private set

    @JvmStatic
    lateinit var geoIpUrl: String
        private set

    @Suppress("unused")
    @JvmStatic
    var geolocationUrl: String? = null
        private set

    @JvmStatic
    lateinit var liquidCinemaUrl: String
        private set

    @Suppress("unused")
    @JvmStatic
    lateinit var appStoreUrl: String
        private set

    @JvmStatic
    lateinit var supportEmail: String
        private set

    /**
     * This block runs before the next one, so supportEmail is assigned before any of the URLs.
     */
    init {
        supportEmail = "viewer@support.example"
    }

    init {
        appStoreUrl = "https://itunes.apple.com/app/id0000000000"
        liquidCinemaUrl = "http://player.example?id=demo"
        blankValue = ""
        // System.getProperty returns the second argument when the property is unset. geoIpUrl,
        // geolocationUrl and baseUrl all read the same property, but geolocationUrl falls back to
        // a different host.
        geoIpUrl = System.getProperty("obvirio.server", "https://cms.example") + "/api/geoip?code=YOUR_GEOIP_CODE"
        geolocationUrl = System.getProperty("obvirio.server", "http://geo.example") + "/services/geolocation"
        emptyValue = ""

        clientId = "YOUR_CLIENT_ID"

        baseUrl = System.getProperty("obvirio.server", "https://cms.example") + "/"

        // Built but never stored
        "${baseUrl}authenticate"

        teamUrl = "${baseUrl}api/published/team/"

        // %1$s is the first positional argument of String.format. A team id "t1" yields
        // ".../public/teams/t1/projects/".
        teamProjectsUrlFormat = "${baseUrl}public/teams/%1\$s/projects/" // Used as format with teamID

        projectsUrl = "${baseUrl}api/projects"

        publishedTeamUrl = "${baseUrl}api/published/team/"

        branchingUrl = "${baseUrl}api/branching/"

        publishedBranchingUrl = "${baseUrl}api/published/branching/"

        collectionsUrl = "${baseUrl}api/collections/"

        publishedCollectionsUrl = "${baseUrl}api/published/collections/"

        // Ends in "=", so the token is concatenated directly after it. The view model also splits
        // on this text to keep the token out of its log line.
        tokenQueryParam = "api_token="

        nullValue = null

        fallbackValue = ""
    }

    @JvmStatic
    val fontRegularPath = "fonts/Barna-Regular.otf"

    @JvmStatic
    val fontBoldPath = "fonts/BarnaStencil-Bold.otf"
}
