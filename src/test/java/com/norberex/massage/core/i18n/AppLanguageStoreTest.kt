/*
 * Tests AppLanguageStore, which saves the chosen language to Prefs, switches every L10n string,
 * and sets the language code sent to the backend. It also tests how SystemLocaleNormalizer maps
 * system locale tags.
 */
package com.norberex.massage.core.i18n

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.network.APIConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppLanguageStoreTest {
    @Before
    fun setUp() {
        // select saves to Prefs, so Prefs is installed before the first call.
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
        // Each test starts from English.
        AppLanguageStore.select(AppLanguage.English)
    }

    @Test
    fun selectedLanguageIsSavedFollowedByEveryStringAndSentToTheBackend() {
        AppLanguageStore.select(AppLanguage.Japanese)
        assertEquals("ja", Prefs.string("app_language"))
        assertEquals("これ以上セラピストはいません", L10n.homeNoMore.t)
        // English text with no Japanese entry falls back to English.
        assertEquals("Pets", L10n.notePresetPets.t)
        // Japanese still sends en to the backend.
        assertEquals("en", APIConfig.language)

        AppLanguageStore.select(AppLanguage.Thai)
        assertEquals("ไม่มีนักนวดเพิ่มเติม", L10n.homeNoMore.t)
        AppLanguageStore.select(AppLanguage.TraditionalChinese)
        // Traditional Chinese sends zh.
        assertEquals("zh", APIConfig.language)
        assertEquals("%s 優惠".format("10%"), L10n.voucherOffPct.format("10%"))

        // bootstrap reads the saved choice back from Prefs.
        AppLanguageStore.bootstrap()
        assertEquals(AppLanguage.TraditionalChinese, AppLanguageStore.current)
    }

    @Test
    fun aSystemLocaleFollowsItsScriptBeforeItsRegion() {
        // A Hong Kong region with no script becomes Traditional; in the next line, an explicit
        // Hans script wins over the same region.
        assertEquals("zh-Hant", SystemLocaleNormalizer.normalize("zh_HK"))
        assertEquals("zh-Hans", SystemLocaleNormalizer.normalize("zh-Hans-HK"))
    }
}
