package com.calvatro.architecture.caddy.common.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class ProjectUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheProjectFromTheWebAppManifest() throws Exception {
        File app = folder.newFolder("app");
        File classes = new File(app, "WEB-INF/classes");
        String classFile = ProjectUtil.class.getName().replace('.', '/') + ".class";
        File copy = new File(classes, classFile);
        copy.getParentFile().mkdirs();
        Files.copy(new File(ProjectUtil.class.getResource("/" + classFile).toURI()).toPath(), copy.toPath());
        assertEquals("unknown", projectNameIn(classes));

        new File(app, "META-INF").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(app, "META-INF/MANIFEST.MF"));
        out.write("Manifest-Version: 1.0\n\nName: Build Information\nProject: demo-app\n\n".getBytes("UTF-8"));
        out.close();
        assertEquals("demo-app", projectNameIn(classes));
    }

    /**
     * Loads ProjectUtil afresh with the given folder as its class-path root.
     */
    private static Object projectNameIn(File classes) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, null);
        try {
            return loader.loadClass(ProjectUtil.class.getName()).getMethod("getProjectName").invoke(null);
        } finally {
            loader.close();
        }
    }
}
