/*
 * Loads non-deleted schedules into ScheduleModel beans and writes back their run times and deleted
 * flag.
 */
package com.fs.ps.app.application.services;

import com.fs.ps.app.application.services.port.IScheduleService;
import com.fs.ps.app.domain.model.ScheduleModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;

@Service
public class ScheduleService implements IScheduleService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Flux<ScheduleModel> getAllSchedules() {
        // BeanPropertyRowMapper maps snake_case columns such as next_run onto camelCase
        // properties. The whole list is read before the Flux is built, so the query runs at call
        // time.
        return Flux.fromIterable(jdbcTemplate.query("SELECT * FROM schedule WHERE NOT deleted", new BeanPropertyRowMapper<>(ScheduleModel.class)));
    }

    /**
     * Only next_run, last_run and deleted are written, so changes to cron, enabled or other fields
     * are not persisted. An unknown id updates nothing, and the model is still returned.
     */
    public ScheduleModel save(ScheduleModel scheduleModel) {
        jdbcTemplate.update("UPDATE schedule SET next_run = ?, last_run = ?, deleted = ? WHERE id = ?",
                scheduleModel.getNextRun(), scheduleModel.getLastRun(), scheduleModel.isDeleted(), scheduleModel.getId());
        return scheduleModel;
    }
}
