/*
 * Port for reading non-deleted schedules as a Flux and persisting a schedule's run state.
 */
package com.fs.ps.app.application.services.port;

import com.fs.ps.app.domain.model.ScheduleModel;

import reactor.core.publisher.Flux;

public interface IScheduleService {
    Flux<ScheduleModel> getAllSchedules();

    ScheduleModel save(ScheduleModel scheduleModel);
}
