/*
 * Plain holder for one test case: its id, display name and array of step strings. setSteps keeps
 * the caller's array itself, so later changes to that array show through getSteps.
 */
package com.landicorp.xmlconfig;

public class CaseInfo {
	private String caseId;
	private String caseName;
	private String[] steps;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setSteps(String[] steps) {
		this.steps = steps;
	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public String[] getSteps() {
		return steps;
	}
}
