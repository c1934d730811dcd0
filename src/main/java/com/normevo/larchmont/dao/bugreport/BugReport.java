/*
 * Holds the fields of one bug report as a mutable bean, which BugReportOperationsJson turns into a
 * map through NorthstarJSON.getJSON before sending it. The constructor presets module, version,
 * priority, status and group. A caller that sets only subject, description, email and trace still
 * sends those presets.
 */
package com.normevo.larchmont.dao.bugreport;

public class BugReport {
    private String description;
    private String email;
    private Integer group;
    private String module;
    private Integer priority;
    private Integer status;
    private String subject;
    /**
     * Starts as an empty string rather than null, unlike the other text fields, so a report with
     * no trace set carries an empty value.
     */
    private String trace = "";
    private String version;

    /**
     * The presets are plain field values, and any setter called afterwards overrides them.
     */
    public BugReport() {
        module = "Club Now";
        version = "5.2 P5";
        priority = 1;
        status = 2;
        group = 81023;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public Integer getGroup() {
        return group;
    }

    public String getModule() {
        return module;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTrace() {
        return trace;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
