/*
 * Tests Runner in a temporary directory that serves as both source and output, covering the
 * up-to-date skip with forceUpdate and the per-entry error handling.
 */
package com.soldanix.simplegen

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RunnerTest {

    @TempDir
    lateinit var dir: File

    private fun write(name: String, text: String) = File(dir, name).apply { writeText(text) }

    private fun run(forceUpdate: Boolean) = Runner(dir.path, "config.yml", dir.path, forceUpdate).run()

    @Test
    fun `keeps an output newer than its template unless forceUpdate`() {
        write("config.yml", "templates:\n- {template: A.jinja, output: A.txt}\n")
        write("A.jinja", "new")
        val output = write("A.txt", "old")
        // A minute in the future makes the output newer than both template and config, so only the
        // forced run replaces "old".
        output.setLastModified(System.currentTimeMillis() + 60_000)
        assertTrue(run(false))
        assertEquals("old", output.readText())
        assertTrue(run(true))
        assertEquals("new", output.readText())
    }

    @Test
    fun `a broken entry fails the run while the others are still written`() {
        // The first entry's template has an unclosed if tag and the second entry has no template;
        // the third must still be written although run() returns false.
        write("config.yml", "templates:\n- {template: Broken.jinja, output: Broken.txt}\n- {output: B.txt}\n- {template: A.jinja, output: A.txt}\n")
        write("Broken.jinja", "{% if x %}")
        write("A.jinja", "a")
        assertFalse(run(false))
        assertFalse(File(dir, "Broken.txt").exists())
        assertEquals("a", File(dir, "A.txt").readText())
    }
}
