/*
 * Event pairing a picked category's id with its display name; both are strings set by the sender
 * and null otherwise.
 */
package com.britetix.liepinbusiness.event;

/**
 * Job category picked.
 */
public class JobsSelectEvent {

    private String jobId;
    private String jobName;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
