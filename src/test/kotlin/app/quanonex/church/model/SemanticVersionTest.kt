package app.quanonex.church.model

import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-update check compares the installed app and OS versions with the backend's minimum and current ones. */
class SemanticVersionTest {

    @Test
    fun comparesPartByPartAsNumbers() {
        assertTrue(SemanticVersion("2.18.0") < SemanticVersion("2.18.1"))
        // Parts compare as numbers, so 9 < 10. Comparing them as strings would put "2.9" after
        // "2.10".
        assertTrue(SemanticVersion("2.9.0") < SemanticVersion("2.10.0"))
        assertTrue(SemanticVersion("3.0.0") > SemanticVersion("2.18.0"))
        // Android's release strings have one, two or three parts
        assertTrue(SemanticVersion("15") > SemanticVersion("8.1.0"))
        // A missing part counts as zero, and so does a trailing "-beta".
        assertTrue(SemanticVersion("2.18").compareTo(SemanticVersion("2.18.0")) == 0)
        // a suffix does not count
        assertTrue(SemanticVersion("2.18.0-beta").compareTo(SemanticVersion("2.18.0")) == 0)
    }
}
