/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.remoting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Locates the workgroup state directory and the Jini configuration files in it.
 */
public class JiniConfigUtility {

    /** System property naming the state directory; relative to the working directory. */
    public static final String STATE_DIR_PROPERTY = "com.dratetro.workgroup.stateDir";

    /**
     * @return the state directory, "config" unless the setting names another
     */
    public static File getStateDir() {
        return new File(System.getProperty(STATE_DIR_PROPERTY, "config"));
    }

    /**
     * @param name the configuration file name, such as jini.config
     * @return that file in the state directory
     * @throws IOException when there is no such file
     */
    public static File getJiniConfigFile(String name) throws IOException {
        File file = new File(getStateDir(), name);
        if (!file.isFile())
            throw new FileNotFoundException(file.getAbsolutePath());
        return file;
    }
}
