/*
 * Tests the three goal classes on one shared two-entry config, checking the rendered files, which
 * MavenProject root list each goal extends with the output directory, and that a failed run throws
 * without adding a root.
 */
package com.soldanix.simplegen.maven

import java.io.File
import org.apache.maven.plugin.MojoFailureException
import org.apache.maven.project.MavenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class SimplegenMojoTest {

    @TempDir
    lateinit var dir: File

    private val project = MavenProject()

    private val output get() = File(dir, "out")

    private fun sources(): File {
        File(dir, "config.yml").writeText(
            "templates:\n- {template: A.jinja, output: A.txt, data: {names: [x, y]}}\n- {template: B.jinja, output: b/c/B.txt}\n"
        )
        // With data names [x, y] the loop renders "xy", which assertWritten expects.
        File(dir, "A.jinja").writeText("{% for name in names %}{{ name }}{% endfor %}")
        File(dir, "B.jinja").writeText("b")
        return dir
    }

    private fun assertWritten() {
        assertEquals("xy", File(output, "A.txt").readText())
        // The nested b/c path must be written even though out/b/c does not exist beforehand.
        assertEquals("b", File(output, "b/c/B.txt").readText())
    }

    private fun <T : SimplegenBaseMojo> configure(mojo: T, source: File): T {
        // getDeclaredField sees only fields declared on the given class, so project and
        // configFileName are looked up on SimplegenBaseMojo and the directories on the concrete
        // class.
        fun set(type: Class<*>, name: String, value: Any) = type.getDeclaredField(name).apply { isAccessible = true }.set(mojo, value)
        set(SimplegenBaseMojo::class.java, "project", project)
        set(SimplegenBaseMojo::class.java, "configFileName", "config.yml")
        set(mojo.javaClass, "sourceDirectory", source)
        set(mojo.javaClass, "outputDirectory", output)
        return mojo
    }

    @Test
    fun generate() {
        configure(SimplegenGenerateMojo(), sources()).execute()
        assertWritten()
        assertEquals(listOf(output.path), project.compileSourceRoots)
    }

    @Test
    fun testGenerate() {
        configure(SimplegenTestGenerateMojo(), sources()).execute()
        assertEquals(listOf(output.path), project.testCompileSourceRoots)
        assertEquals(listOf<String>(), project.compileSourceRoots)
    }

    @Test
    fun `a failed run throws and registers no root`() {
        // The output directory holds no config.yml, so the run fails, which must surface as
        // MojoFailureException with no root added.
        assertThrows(MojoFailureException::class.java) { configure(SimplegenGenerateMojo(), output).execute() }
        assertEquals(listOf<String>(), project.compileSourceRoots)
    }

    @Test
    fun generateStandalone() {
        val mojo = SimplegenStandaloneMojo()
        // This mojo is set through its properties instead of reflection, and no project is given
        // to it.
        mojo.configFileName = "config.yml"
        mojo.sourceDirectory = sources()
        mojo.outputDirectory = output
        mojo.execute()
        assertWritten()
    }
}
