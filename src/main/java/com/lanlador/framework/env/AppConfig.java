/*
 * Holds process-wide settings as public fields: storage directories, a database path, the server
 * endpoint, and device, app and session values. The protected constructor fills all of them with
 * fixed defaults, so it can be reached only from this package or a subclass. Only apkMimeType,
 * serverHost and serverPort are final; callers can overwrite any other field after construction.
 */
package com.lanlador.framework.env;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class AppConfig {
	//-- os-related
	public String rootDir;
	public String imageDir;
    public String bigImageDir;
	public String infoDir;
	public String uploadDir;
    public String dbPath;

	public final String apkMimeType = "application/vnd.android.package-archive";

	 //-- server-related
	public final String serverHost;
    public final int serverPort;
    public int retryCount;

    //-- 配置信息 --
    public int screenDpi;
    public String appName;
    public String appVersion;
    public String platform;
    public String userName;
    public String token;
    public String sessionId;

	public Application application;

	protected AppConfig(){
        this.rootDir = "/com.package";
		// Each subdirectory string is built from rootDir once, here, so a later change to rootDir
		// does not carry over to these paths.
		this.imageDir = rootDir + "/IMAGE";
        this.bigImageDir = rootDir + "/BIGIMAGE";
		this.infoDir = rootDir + "/INFO";
		this.uploadDir = rootDir + "/UPLOAD";
		String databasePath = Environment.getDataDirectory().getAbsolutePath();

        // Puts "/data" in front of the platform data directory path, then appends the package
        // folder and the database file name, joined with File.separator.
        this.dbPath = "/data" + databasePath + File.separator + "com.package"
        + File.separator + "appdata" + ".db";
        //服务器与本机信息,用于连接服务器
        this.serverHost = "server.example";

        this.serverPort = 80;

        this.retryCount = 0;
        this.screenDpi = 320;
        this.appVersion = "1.0.0";
        this.platform = "Android";

        // The session fields start as empty strings rather than null, so string methods can be
        // called on them before they are set.
        this.userName = "";
        this.token = "";
        this.sessionId = "";
	}

}
