/*
 * Loads a YAML config whose templates list gives each entry a template, an output and optional
 * data, and renders the entries with one shared Jinjava instance. run() maps every entry through
 * render() before combining the results, so a failure never stops later entries.
 */
package com.soldanix.simplegen

import com.hubspot.jinjava.Jinjava
import java.io.File
import org.yaml.snakeyaml.Yaml

/**
 * Renders each template that the config file lists, with its data, into the output directory.
 * Errors are printed to standard error and make run() return false; the other entries still run.
 */
class Runner(
    private val sourceDirectory: String,
    private val configFileName: String,
    private val outputDirectory: String,
    private val forceUpdate: Boolean
) {

    private val jinjava = Jinjava()

    fun run(): Boolean {
        val config = File(sourceDirectory, configFileName)
        val entries = try {
            // A null document or an absent templates key yields no entries, and run() then returns
            // true.
            config.reader().use { Yaml().load<Map<String, List<Map<String, Any?>>>?>(it) }?.get("templates").orEmpty()
        } catch (e: Exception) {
            return failed(config, e.toString())
        }
        return entries.map { render(config, it) }.all { it }
    }

    private fun render(config: File, entry: Map<String, Any?>): Boolean {
        // Missing or non-string paths are reported against the config file rather than the
        // template.
        val template = File(sourceDirectory, entry["template"] as? String ?: return failed(config, "an entry has no template"))
        val output = File(outputDirectory, entry["output"] as? String ?: return failed(config, "an entry has no output"))
        return try {
            val text = template.readText()
            // A missing output has lastModified 0, so it is always rendered; with output at 100,
            // template at 200 and config at 50, 100 < 200 triggers a render.
            if (forceUpdate || output.lastModified() < maxOf(template.lastModified(), config.lastModified())) {
                @Suppress("UNCHECKED_CAST")
                val rendered = jinjava.render(text, (entry["data"] ?: emptyMap<String, Any>()) as Map<String, *>)
                output.parentFile.mkdirs()
                output.writeText(rendered)
            }
            true
        } catch (e: Exception) {
            failed(template, e.toString())
        }
    }

    private fun failed(file: File, message: String): Boolean {
        System.err.println("SimpleGen: ${file.path}: $message")
        return false
    }
}
