/*
 * Declares the parameters shared by the project-bound generate goals: the current project, config
 * file name and force-update flag.
 */
package com.soldanix.simplegen.maven

import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugins.annotations.Parameter
import org.apache.maven.project.MavenProject

abstract class SimplegenBaseMojo : AbstractMojo() {

    /**
     * Readonly, so Maven injects the build's own project and configuration cannot override it.
     */
    @Parameter(property = "project", readonly = true, required = true)
    protected lateinit var project: MavenProject

    @Parameter(defaultValue = "config.yml")
    protected lateinit var configFileName: String

    @Parameter(defaultValue = "false")
    protected var forceUpdate: Boolean = false

}
