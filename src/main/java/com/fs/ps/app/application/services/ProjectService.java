/*
 * Copies a project row through JDBC and returns the new row's id, wrapped in a
 * ProjectResponseSummary inside a Mono.
 */
package com.fs.ps.app.application.services;

import com.fs.ps.app.application.services.port.IProjectService;
import com.fs.ps.app.application.services.response.project.ProjectResponseSummary;
import com.fs.ps.app.common.exception.NotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class ProjectService implements IProjectService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The INSERT ... SELECT copies only the name and returns the new id. An unknown id selects no
     * rows, so the list is empty and NotFoundException is thrown. Mono.just takes an already
     * computed value, so the insert runs when this method is called, not on subscription, and the
     * exception reaches the caller directly rather than as a Mono error.
     */
    public Mono<ProjectResponseSummary> duplicate(Long projectId) {
        return Mono.just(jdbcTemplate.queryForList("INSERT INTO project (name) SELECT name FROM project WHERE id = ? RETURNING id",
                Long.class, projectId).stream().findFirst().map(ProjectResponseSummary::new)
                .orElseThrow(() -> new NotFoundException("Project not found : " + projectId)));
    }
}
