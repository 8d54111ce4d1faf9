/*
 * Test-source counterpart of the generate goal: it runs SimpleGen from src/test/simplegen in the
 * generate-test-sources phase and writes to generated-test-sources/simplegen. A false result from
 * the run becomes a MojoFailureException. Otherwise the output is added as a test compile source
 * root, so it compiles only with the tests.
 */
package com.soldanix.simplegen.maven

import com.soldanix.simplegen.Runner
import java.io.File
import org.apache.maven.plugin.MojoFailureException
import org.apache.maven.plugins.annotations.LifecyclePhase
import org.apache.maven.plugins.annotations.Mojo
import org.apache.maven.plugins.annotations.Parameter

@Mojo(name = "testGenerate", requiresProject = true, defaultPhase = LifecyclePhase.GENERATE_TEST_SOURCES)
class SimplegenTestGenerateMojo : SimplegenBaseMojo() {

    @Parameter(defaultValue = "\${project.basedir}/src/test/simplegen")
    private lateinit var sourceDirectory: File

    @Parameter(defaultValue = "\${project.build.directory}/generated-test-sources/simplegen")
    private lateinit var outputDirectory: File

    override fun execute() {
        Workarounds.loadResourceBundle(log)

        log.info("Generating test sources from ${File(sourceDirectory, configFileName).path} to ${outputDirectory.path}")

        val success = Runner(sourceDirectory.path, configFileName, outputDirectory.path, forceUpdate).run()

        if (!success) {
            throw MojoFailureException("There were errors running SimpleGen.")
        }

        // This step is skipped on failure, because the exception above ends execute first.
        project.addTestCompileSourceRoot(outputDirectory.path)
    }
}
