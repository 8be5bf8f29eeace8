/*
 * Downloads an ad catalog as JSON plus its images into an app cache folder, and serves weighted
 * random picks among the ads whose images are on disk. init must run first, because it sets the
 * data URL, folder, preference store, catalog file and device languages that every other method
 * reads. sync starts at most one download per day, then on a background thread replaces the
 * catalog, prunes old files, refreshes the stored banner and interstitial flags and fetches
 * missing images. Code that reads or replaces the catalog file locks on that file object.
 */
package com.dralatec.android.ads.dralatec

import android.content.Context
import android.text.format.DateUtils
import androidx.core.os.ConfigurationCompat
import com.dralatec.android.ads.CachedPreferences
import com.dralatec.android.ads.ErrorListener
import com.dralatec.android.ads.NoOpErrorListener
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.URL

object DralatecAdDownloader {

    /**
     * These are set only by init; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dataUrl: String
    internal lateinit var preferences: CachedPreferences
    internal lateinit var adsJsonFile: File

    private lateinit var adsDir: File
    /**
     * Language codes of the device locales in preference order, without duplicates; this order
     * decides which language an ad's image is fetched and served in.
     */
    private lateinit var supportedLanguages: List<String>

    /**
     * The "error listener" is an optional callback for logging errors.
     *
     * If no value is set here, any exceptions will _not_ be logged.
     */
    var errorListener: ErrorListener = NoOpErrorListener

    private const val PREFERENCE_LAST_SYNC_TIME = "lastSyncTime"
    private const val PREFERENCE_LOADED_BANNER_AD = "loadedBannerAd"
    private const val PREFERENCE_LOADED_INTERSTITIAL_AD = "loadedInterstitialAd"

    fun init(context: Context, dataUrl: String) {
        this.dataUrl = dataUrl

        adsDir = File(context.cacheDir, "dralatecAds")
        adsDir.mkdirs()

        val preferencesFile = File(adsDir, "preferences.json")
        preferences = CachedPreferences(preferencesFile)

        adsJsonFile = File(adsDir, "ads.json")

        val locales = ConfigurationCompat.getLocales(context.resources.configuration)
        // For locales en-US, en-GB and de-DE this gives ["en", "de"].
        supportedLanguages = (0 until locales.size()).map { locales[it]!!.language }.distinct()
    }

    fun sync() {
        // Checking and writing the timestamp under one lock means two callers cannot both pass the
        // check, because the second sees the new time and returns.
        synchronized(this) {
            val lastSyncAt = preferences.getLong(PREFERENCE_LAST_SYNC_TIME, 0)
            // The window is one day, so at most one download starts per day. A stored value of 0
            // always passes this check.
            val shouldSync = System.currentTimeMillis() - lastSyncAt >= DateUtils.DAY_IN_MILLIS
            if (!shouldSync) return

            preferences
                    .putLong(PREFERENCE_LAST_SYNC_TIME, System.currentTimeMillis())
                    .save()
        }

        // The download runs off the calling thread, so sync returns before any data arrives.
        Thread(Runnable {
            try {
                // The catalog is written beside the final name and swapped in under the file lock,
                // so a reader never parses a half-written file.
                val adsJsonFileTmp = File("${adsJsonFile.absolutePath}.tmp")

                val connection = URL(dataUrl).openConnection()
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.getInputStream().use { input -> adsJsonFileTmp.outputStream().use { input.copyTo(it) } }

                synchronized(adsJsonFile) {
                    if (adsJsonFile.exists()) adsJsonFile.delete()
                    adsJsonFileTmp.renameTo(adsJsonFile)
                }

                // A catalog that cannot be parsed throws here, which leads to the catch block.
                val supportedAds = readSupportedAds()

                deleteOldFiles()
                // The flags are set once the old files are pruned, and set again in finally once
                // images are fetched or a step has failed.
                updateLoadedPreferences()

                downloadImages(supportedAds)
            } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
                // Reset the last sync timestamp to avoid skipping the next retry.
                preferences
                        .putLong(PREFERENCE_LAST_SYNC_TIME, 0)
                        .save()
                // Data that could not be read is not kept, so the reads below and later serve no
                // ads; a failed transfer keeps the last good data.
                if (e !is IOException) synchronized(adsJsonFile) { adsJsonFile.delete() }

                errorListener.onError(e)
            } finally {
                updateLoadedPreferences()
            }
        }).start()
    }

    @Suppress("ComplexCondition")
    internal fun updateLoadedPreferences() {
        // Each check parses the catalog again and looks for image files on disk.
        val hasLoadedBannerAd = isReadyToServeAd(DralatecAdItem.TYPE_BANNER)
        val hasLoadedInterstitialAd = isReadyToServeAd(DralatecAdItem.TYPE_INTERSTITIAL)

        preferences
                .putBoolean(PREFERENCE_LOADED_BANNER_AD, hasLoadedBannerAd)
                .save()

        preferences
                .putBoolean(PREFERENCE_LOADED_INTERSTITIAL_AD, hasLoadedInterstitialAd)
                .save()
    }

    /**
     * Reads only the stored flag, which stays the same until updateLoadedPreferences runs again.
     */
    fun hasLoadedBannerAd(): Boolean {
        return preferences.getBoolean(PREFERENCE_LOADED_BANNER_AD, false)
    }

    fun hasLoadedInterstitialAd(): Boolean {
        return preferences.getBoolean(PREFERENCE_LOADED_INTERSTITIAL_AD, false)
    }

    /**
     * Returns null when no banner ad has its image on disk.
     */
    fun getLoadedBannerAd(): DralatecAdItem? {
        val ads = getReadyToServeAds(DralatecAdItem.TYPE_BANNER)

        return takeRandomWeighted(ads)
    }

    fun getLoadedInterstitialAd(): DralatecAdItem? {
        val ads = getReadyToServeAds(DralatecAdItem.TYPE_INTERSTITIAL)

        return takeRandomWeighted(ads)
    }

    /**
     * The file is named for the device's preferred language and may not exist yet.
     */
    fun getImageFor(ad: DralatecAdItem): File {
        return getAdFile(ad)
    }

    /**
     * An image that fails to download throws out of the loop, so later ads in the list are not
     * tried in this run.
     */
    internal fun downloadImages(supportedAds: List<DralatecAdItem>) {
        for (ad in supportedAds) {
            val language = getAdLanguage(ad)
            val imageFile = getAdFile(ad, language)
            // File names carry the ad version, so a new version gets a fresh download while the
            // old file waits to expire.
            if (imageFile.exists()) continue

            val imageUrl = getImageUrl(ad, language)
            val connection = URL(imageUrl).openConnection()
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // Written to a side file first, so a broken download never stands under the final name.
            val imageFileTmp = File("${imageFile.absolutePath}.tmp")
            connection.getInputStream().use { input -> imageFileTmp.outputStream().use { input.copyTo(it) } }
            imageFileTmp.renameTo(imageFile)
        }
    }

    /**
     * For a data URL ending in "/ads/data.json", image "img/a.png" and language "de", the result
     * ends in "/ads/img/a_de.png".
     */
    private fun getImageUrl(ad: DralatecAdItem, language: String?): String {
        // Relative image URLs are resolved against the directory of the data URL.
        var imageUrl =
                if (ad.imageUrl.startsWith("https:") || ad.imageUrl.startsWith("http:")) {
                    ad.imageUrl
                } else {
                    dataUrl.substring(0, dataUrl.lastIndexOf('/') + 1) + ad.imageUrl
                }

        if (language != null) {
            // The language suffix goes before the last dot of the whole URL.
            val index = imageUrl.lastIndexOf(".")
            imageUrl = imageUrl.substring(0, index) + "_" + language + imageUrl.substring(index)
        }
        return imageUrl
    }

    private fun isReadyToServeAd(type: String): Boolean {
        return readSupportedAds()
                .any { ad -> ad.type == type && getAdFile(ad).exists() }
    }

    private fun getReadyToServeAds(type: String): List<DralatecAdItem> {
        return readSupportedAds()
                .filter { ad -> ad.type == type && getAdFile(ad).exists() }
    }

    @Suppress("MemberVisibilityCanPrivate")
    internal fun readSupportedAds(): List<DralatecAdItem> {
        // No catalog yet, as before the first sync, means no ads.
        if (!adsJsonFile.exists()) return emptyList()

        val ads = synchronized(adsJsonFile) {
            adsJsonFile.reader().use { Gson().fromJson(it, DralatecAdItems::class.java) }
        }

        // Gson returns null for an empty file, which is treated as an empty catalog.
        return if (ads != null) filterSupportedAds(ads) else emptyList()
    }

    internal fun deleteOldFiles() {
        for (file in adsDir.listFiles()) {
            // This keeps preferences.json and ads.json. Other files go once older than a week.
            if (file.name.endsWith(".json")) continue
            // Leftover .tmp files are pruned by the same age rule.
            if (hasExpired(file)) file.delete()
        }
    }

    private fun hasExpired(file: File): Boolean {
        // A file counts as expired when its last-modified time is more than seven days ago.
        return System.currentTimeMillis() - file.lastModified() > DateUtils.WEEK_IN_MILLIS
    }

    private fun getAdFile(ad: DralatecAdItem): File {
        val language = getAdLanguage(ad)

        return getAdFile(ad, language)
    }

    private fun getAdFile(ad: DralatecAdItem, language: String): File {
        val fileName = createAdFileName(ad, language)

        return File(adsDir, fileName)
    }

    private fun createAdFileName(ad: DralatecAdItem, language: String): String {
        val extension = ad.imageUrl.substring(ad.imageUrl.lastIndexOf(".") + 1)

        // Key "spring", version 3, language "en" and image "a.png" give "spring_v3_en.png".
        return "${ad.key}_v${ad.version}_$language.$extension"
    }

    private fun filterSupportedAds(
            ads: DralatecAdItems
    ): List<DralatecAdItem> {
        // Each ad's languages are cut down to the device languages it lists, in device order.
        return ads.map {
            it.copy(languages = filterSupportedLanguages(it.languages))
        }
                .filter {
                    // Ads with no device language are dropped, and so is any ad whose file name
                    // resolves outside the folder, such as a key holding "../".
                    it.languages.isNotEmpty() && isInsideAdsDir(getAdFile(it))
                }
    }

    private fun isInsideAdsDir(file: File): Boolean {
        // The trailing separator stops a sibling folder such as "dralatecAds2" from passing the
        // prefix test.
        val basePath = adsDir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    private fun filterSupportedLanguages(languages: List<String>): List<String> {
        return supportedLanguages.filter { it in languages }
    }

    private fun getAdLanguage(ad: DralatecAdItem): String {
        // Falls back to the ad's first language when none of the device languages match.
        return supportedLanguages.firstOrNull { it in ad.languages } ?: ad.languages[0]
    }

    private fun takeRandomWeighted(ads: List<DralatecAdItem>): DralatecAdItem? {
        // Weights are summed as Double, while the slices below are built as Float.
        val maxWeight = ads.sumByDouble { it.weight.toDouble() }
        var weightStart = 0f
        // Each ad covers a slice of [0, maxWeight] proportional to its weight.
        val adWeights = ads.map {
            val weightEnd = weightStart + it.weight
            Pair<ClosedRange<Float>, DralatecAdItem>(weightStart..weightEnd, it)
                    .apply { weightStart = weightEnd }
        }

        val randomWeight = Math.random() * maxWeight

        // With weights 1 and 3 the slices are [0,1] and [1,4], so a draw of 2.5 picks the second
        // ad; on a shared edge the first slice wins, and if no slice matches the last ad is
        // returned.
        return if (ads.size != 0) adWeights.find { randomWeight in it.first }?.second ?: ads.last() else null
    }
}
