/*
 * Deploys an archive file into a project folder under the session home directory. When no "proj"
 * is given, the project name comes from the archive file name. Three component tasks then share
 * the out map: one lists the entries of the home folder under "projects", one rejects an existing
 * project unless mode is "replace", and one creates the folder and copies the archive into it.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONException;

public class DeployPackage extends Task {

	public DeployPackage(Session session) {
		super(session);

		// The mode check reads the "projects" list that the listing task writes, so the listing
		// must run before it.
		addComponents(Arrays.asList(new Task[] {
				new ListProjects(session),
				new TakeCareOfModeParam(session),
				new InnerDeployPackage(session)}));
	}

	/**
	 * The first argument is the session home path, and each later one is a key=value entry; an
	 * argument without "=" makes pair[1] throw.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, Object> out = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			out.put(pair[0], pair[1]);
		}
		new DeployPackage(new Session(new File(args[0]))).execute(out);
		System.out.println(out);
	}

	private void setDefaultProjectFromArchive(Map<String, Object> out) {
		if (!out.containsKey("proj")) {
			File archiveFile = new File((String)out.get("source"));
			String archiveName = archiveFile.getName();

			// The type that ends the name after a dot gives the project; else proj stays unset.
			for (String suffix : Params.archiveTypes) {
				// For "sales.zip" and type "zip", end is 9 - 3 = 6, and substring(0, 5) drops the
				// dot to give "sales".
				int end = archiveName.length() - suffix.length();
				if (archiveName.endsWith("." + suffix)) {
					// project name is the archive name without the separator and archive type
					out.put("proj", archiveName.substring(0, end - 1));
					break;
				}
			}
		}
	}

	@Override
	protected String getTaskName() {
		return "DeployPackage";
	}

	@Override
	protected void setParameters() {
	}

	@Override
	protected void validate(Map<String, Object> out) throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> out)
			throws UDXException, JSONException {
		setDefaultProjectFromArchive(out);
	}

	@Override
	protected void executeSelf(Map<String, Object> out) throws JSONException,
			NoSuchAlgorithmException, UDXException, IOException {
	}

	static class ListProjects extends Task {

		ListProjects(Session session) {
			super(session);
		}

		@Override
		protected void executeSelf(Map<String, Object> out) {
			// The list holds entry names only, so a plain file in home also counts as a project.
			out.put("projects", Arrays.asList(session.home.list()));
		}
	}

	static class TakeCareOfModeParam extends Task {

		TakeCareOfModeParam(Session session) {
			super(session);
		}

		@Override
		protected void executeSelf(Map<String, Object> out) throws UDXException {
			// The mode comparison is exact and case-sensitive, and a missing mode counts as not
			// replace.
			if (((List<?>)out.get("projects")).contains(out.get("proj"))
					&& !"replace".equals(out.get("mode"))) {
				throw new UDXException("Project " + out.get("proj") + " exists");
			}
		}
	}

	static class InnerDeployPackage extends Task {

		InnerDeployPackage(Session session) {
			super(session);
		}

		@Override
		protected void executeSelf(Map<String, Object> out) throws IOException {
			File source = new File((String)out.get("source"));
			File project = new File(session.home, (String)out.get("proj"));
			project.mkdirs();
			// A same-named archive already in the project is overwritten, and other files there
			// are left in place.
			Files.copy(source.toPath(), new File(project, source.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
