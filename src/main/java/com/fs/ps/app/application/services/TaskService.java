/*
 * Duplicates a task row by id, either into its own project or into another one, and returns the
 * new id wrapped in a TaskResponse.
 */
package com.fs.ps.app.application.services;

import com.fs.ps.app.application.services.port.ITaskService;
import com.fs.ps.app.application.services.response.project.TaskResponse;
import com.fs.ps.app.common.exception.NotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class TaskService implements ITaskService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A null projectId lets COALESCE keep the source task's project_id, so the copy lands in the
     * same project.
     */
    public Mono<TaskResponse> duplicate(Long taskId) {
        return duplicate(null, taskId);
    }

    /**
     * A non-null projectId moves the copy into that project; for example, duplicate(5L, 9L) copies
     * task 9's name into project 5. Only name and project_id are copied. A missing task leaves the
     * list empty, and NotFoundException is thrown immediately, because Mono.just receives an
     * evaluated value.
     */
    public Mono<TaskResponse> duplicate(Long projectId, Long taskId) {
        return Mono.just(jdbcTemplate.queryForList("INSERT INTO task (project_id, name) SELECT COALESCE(?, project_id), name FROM task WHERE id = ? RETURNING id",
                Long.class, projectId, taskId).stream().findFirst().map(TaskResponse::new)
                .orElseThrow(() -> new NotFoundException("Task not found : " + taskId)));
    }
}
