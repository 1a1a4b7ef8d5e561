package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.json.JSONException;

public class DeployPackage extends Task {

	public DeployPackage(Session session) {
		super(session);

		addComponents(Arrays.asList(new Task[] {
				new ListProjects(session),
				new TakeCareOfModeParam(session),
				new InnerDeployPackage(session)}));
	}

	private void setDefaultProjectFromArchive(Map<String, Object> out) {
		// A project given explicitly is kept; only a missing one is derived from the source file
		// name.
		if (!out.containsKey("proj")) {
			File archiveFile = new File((String)out.get("source"));
			String archiveName = archiveFile.getName();

			// The first archive type found anywhere in the name wins, so the order of
			// Params.archiveTypes matters. If none matches, proj stays unset.
			for (String superfix : Params.archiveTypes) {
				// For suffix "zip" and "sales.zip", end is 6 and the project becomes "sales".
				int end = archiveName.indexOf(superfix);
				if (end > -1) {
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

}
