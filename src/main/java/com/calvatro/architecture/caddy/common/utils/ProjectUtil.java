/*
 * Looks up a project name from the build manifest of an exploded web application, falling back to
 * a settable default. A static initializer runs once when the class loads. It finds
 * META-INF/MANIFEST.MF relative to the classpath root and keeps the manifest's "Build Information"
 * section. The getters then read entries from that section and return null when the section was
 * not found.
 */
package com.calvatro.architecture.caddy.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * 获取本项目名称
 */
public class ProjectUtil {

    private static String currentVersion = "0";
    
    /**
     * Public and mutable; getProjectName returns it whenever the manifest gives no non-empty
     * Project entry.
     */
    public static String projectName = "unknown";

    private static String CODE_PROP_FILENAME = "codeversion.properties";
    private static String SVN_COMMITTEDREVISION = "build.version";
    private static String PROJECT_NAME = "project.name";

    //MANIFEST.MF文件名
    private static String MANIFEST_FILENAME = "/META-INF/MANIFEST.MF";
    private static String MANIFEST_SECTION_BUILD_INFO = "Build Information";
    private static String BUILD_INFO_ENTRY_PROJECT = "Project";
    private static String BUILD_INFO_ENTRY_SVNREVISION = "svnRevision";
    /**
     * Stays null unless a manifest with the build section was read, and every getter treats null
     * as "no value".
     */
    private static Attributes buildInfoAttrs = null;

    /**
     * 静态初始化配置信息
     */
    static {
        init();
    }

    private static void init() {
    	initManifest();
    }

    private static void initManifest() {
    	//1.解析manifest文件
        URL url = ProjectUtil.class.getResource("/");
        if (url == null) return;
        
        // URI.create turns percent escapes such as %20 in the resource path back into plain
        // characters.
        String pathStr = URI.create(url.getPath()).getPath();
        File path = new File(pathStr);
        // Only classpath roots under WEB-INF are searched; any other layout leaves the build
        // attributes null.
        if (pathStr.indexOf("WEB-INF") != -1) {
            //web project
	        //web：target\glinks\WEB-INF\classes\      
	        //ejb: target\glinks\    MANIFEST_FILENAME
	        
            File webinf = path.getParentFile();
            if (!webinf.exists()){
            	return;
            }
           
            File parent = webinf.getParentFile();
            File manifest = new File(parent, MANIFEST_FILENAME);
            if (!manifest.exists()) return;
            
            InputStream mfStream = null;
            try{
                mfStream = new FileInputStream(manifest);
                Manifest mf = new Manifest(mfStream);
                // Returns null when the manifest has no section with that name.
                buildInfoAttrs = mf.getAttributes(MANIFEST_SECTION_BUILD_INFO);
            } catch (FileNotFoundException e) {
                // Read errors are only printed, which leaves the attributes null so the default
                // name is used.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (mfStream != null) mfStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    //从Manifest获取项目名称
    private static String getProjectNameFromManifest(){
        if(buildInfoAttrs==null)return null;
        return buildInfoAttrs.getValue(BUILD_INFO_ENTRY_PROJECT);
    }
    //从Manifest获取SvnRevision
    private static String getSvnRevisionFromManifest(){
        if(buildInfoAttrs==null)return null;
        return buildInfoAttrs.getValue(BUILD_INFO_ENTRY_SVNREVISION);
    }    
    
    // 优先取manifest文件内的项目名称，如果为空使用projectName
    public static String getProjectName(){
        String metaProjName = getProjectNameFromManifest();
        if(metaProjName!=null && metaProjName.length()>0) {
        	return metaProjName;
        }
        return projectName;
    }
    
    public static void main(String[] args) {
    	System.out.println(getProjectName());
	}

}
