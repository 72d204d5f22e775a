/*
 * Duplicates a task activity row by id, either under its own task or under another one, and
 * returns the new id in a Mono.
 */
package com.fs.ps.app.application.services;

import com.fs.ps.app.application.services.port.ITaskActivityService;
import com.fs.ps.app.common.exception.NotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class TaskActivityService implements ITaskActivityService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A null taskId makes COALESCE fall back to the source row's task_id, so the copy stays in the
     * same task.
     */
    public Mono<Long> duplicate(Long activityId) {
        return duplicate(null, activityId);
    }

    /**
     * A non-null taskId places the copy under that task instead; for example, duplicate(7L, 3L)
     * copies activity 3's name under task 7. Only name and task_id are set. A missing activity
     * yields an empty list, and NotFoundException is thrown at call time, not through the Mono.
     */
    public Mono<Long> duplicate(Long taskId, Long activityId) {
        return Mono.just(jdbcTemplate.queryForList("INSERT INTO task_activity (task_id, name) SELECT COALESCE(?, task_id), name FROM task_activity WHERE id = ? RETURNING id",
                Long.class, taskId, activityId).stream().findFirst()
                .orElseThrow(() -> new NotFoundException("Task activity not found : " + activityId)));
    }
}
