/*
 * Port for duplicating a project by id, giving the new project's id inside a Mono.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.application.services.response.project.ProjectResponseSummary;

import reactor.core.publisher.Mono;

public interface IProjectService {
    Mono<ProjectResponseSummary> duplicate(Long projectId);
}
