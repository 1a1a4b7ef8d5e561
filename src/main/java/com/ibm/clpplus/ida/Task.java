/*
 * Base class for composite tasks: execute runs this task's hooks and then executes each added
 * component with the same output map, so children run after their parent in insertion order.
 */
package com.ibm.clpplus.ida;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Task {

	protected Session session;
	private List<Task> components = new ArrayList<>();

	public Task(Session session) {
		this.session = session;
	}

	protected void addComponents(List<Task> tasks) {
		components.addAll(tasks);
	}

	protected String getTaskName() {
		return getClass().getSimpleName();
	}

	protected void setParameters() {
	}

	protected void validate(Map<String, Object> out) throws Exception {
	}

	protected void calculateAndAdditionalValidate(Map<String, Object> out) throws Exception {
	}

	protected abstract void executeSelf(Map<String, Object> out) throws Exception;

	/**
	 * The hooks run in this fixed order; an exception from any of them stops the rest and skips
	 * every component.
	 */
	public void execute(Map<String, Object> out) throws Exception {
		setParameters();
		validate(out);
		calculateAndAdditionalValidate(out);
		executeSelf(out);
		for (Task task : components) {
			task.execute(out);
		}
	}
}
