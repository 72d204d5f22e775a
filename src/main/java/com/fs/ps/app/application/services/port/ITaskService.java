/*
 * Port for copying a task by id, optionally into a different project, giving the copy's id in a
 * TaskResponse.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.application.services.response.project.TaskResponse;

import reactor.core.publisher.Mono;

public interface ITaskService {
    Mono<TaskResponse> duplicate(Long taskId);

    Mono<TaskResponse> duplicate(Long projectId, Long taskId);
}
