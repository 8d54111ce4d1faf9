/*
 * Runs SimpleGen from the command line without a project. Every setting can be set through
 * simplegen.* properties, and both directories default to the current directory. Unlike the
 * project-bound goals, it extends AbstractMojo directly and registers no source root, so the
 * generated files are just left in the output directory.
 */
package com.soldanix.simplegen.maven

import com.soldanix.simplegen.Runner
import java.io.File
import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugin.MojoFailureException
import org.apache.maven.plugins.annotations.Mojo
import org.apache.maven.plugins.annotations.Parameter

@Mojo(name = "generateStandalone", requiresProject = false)
class SimplegenStandaloneMojo : AbstractMojo() {

    @Parameter(property = "simplegen.configFileName", defaultValue = "config.yml")
    lateinit var configFileName: String

    @Parameter(property = "simplegen.forceUpdate", defaultValue = "false")
    var forceUpdate: Boolean = false

    @Parameter(property = "simplegen.sourceDirectory", defaultValue = ".")
    lateinit var sourceDirectory: File

    @Parameter(property = "simplegen.outputDirectory", defaultValue = ".")
    lateinit var outputDirectory: File

    override fun execute() {
        Workarounds.loadResourceBundle(log)

        log.info("Generating sources from ${File(sourceDirectory, configFileName).path} to ${outputDirectory.path}")

        // The config file is resolved relative to sourceDirectory, so the defaults read
        // ./config.yml.
        val success = Runner(sourceDirectory.path, configFileName, outputDirectory.path, forceUpdate).run()

        if (!success) {
            throw MojoFailureException("There were errors running SimpleGen.")
        }
    }
}
