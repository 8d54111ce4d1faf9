/*
 * Runs SimpleGen in the generate-sources phase, reading the config from src/main/simplegen and
 * writing to generated-sources/simplegen under the build directory. On success the output folder
 * becomes a compile source root, so later compilation picks up the generated code. A failed run
 * aborts the build instead.
 */
package com.soldanix.simplegen.maven

import com.soldanix.simplegen.Runner
import java.io.File
import org.apache.maven.plugin.MojoFailureException
import org.apache.maven.plugins.annotations.LifecyclePhase
import org.apache.maven.plugins.annotations.Mojo
import org.apache.maven.plugins.annotations.Parameter

@Mojo(name = "generate", requiresProject = true, defaultPhase = LifecyclePhase.GENERATE_SOURCES)
class SimplegenGenerateMojo : SimplegenBaseMojo() {

    @Parameter(defaultValue = "\${project.basedir}/src/main/simplegen")
    protected lateinit var sourceDirectory: File

    @Parameter(defaultValue = "\${project.build.directory}/generated-sources/simplegen")
    protected lateinit var outputDirectory: File

    override fun execute() {
        Workarounds.loadResourceBundle(log)

        log.info("Generating sources from ${File(sourceDirectory, configFileName).path} to ${outputDirectory.path}")

        val success = Runner(sourceDirectory.path, configFileName, outputDirectory.path, forceUpdate).run()

        if (!success) {
            throw MojoFailureException("There were errors running SimpleGen.")
        }

        // This step is reached only after a successful run, because a failure throws above.
        project.addCompileSourceRoot(outputDirectory.path)
    }
}
