package com.soldanix.simplegen.maven

import java.util.ResourceBundle
import org.apache.maven.plugin.logging.Log

object Workarounds {

    /**
     * Loads the jinjava EL resource bundle, logging any failure.
     */
    fun loadResourceBundle(log: Log) {
        // Exceptions are logged, never rethrown, so a missing bundle never fails the build.
        try {
            ResourceBundle.getBundle("jinjava.de.odysseus.el.misc.LocalStrings")
        } catch (e: Exception) {
            log.error(e)
        }
    }
}
