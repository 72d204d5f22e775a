/*
 * Immutable Lombok value holding only the id of a newly duplicated project.
 */
package com.fs.ps.app.application.services.response.project;

import lombok.Value;

@Value
public class ProjectResponseSummary {
    Long id;
}
