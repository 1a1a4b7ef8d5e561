package com.ibm.clpplus.ida;

import java.io.File;

// Stand-in for the server: home holds a folder per project.
public class Session {

	public final File home;

	public Session(File home) {
		this.home = home;
	}
}
