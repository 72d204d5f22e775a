/*
 * On each fixed-rate tick, when the scheduler flag in ApplicationConfiguration is on, loads every
 * schedule, keeps the enabled and executable ones, runs each through SchedulingService.process on
 * parallel rails and saves what comes back; schedules for which process returns null are dropped
 * before saving.
 */
package com.fs.ps.app.application.scheduler;

import com.fs.ps.app.application.services.port.IScheduleService;
import com.fs.ps.app.config.ApplicationConfiguration;
import com.fs.ps.app.domain.model.ScheduleModel;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class Scheduler {
    private static final Logger log = LoggerFactory.getLogger(Scheduler.class);

    @Autowired
    private IScheduleService scheduleService;

    @Autowired
    private SchedulingService schedulingService;

    @Autowired
    private ApplicationConfiguration applicationConfiguration;

    @Scheduled(fixedRateString = "${fs.scheduler.fixedRate}")
    public void scheduleJob() {
        // The flag is read on every tick, so switching it off stops the work while the timer keeps
        // firing.
        if (applicationConfiguration.isSchedulerEnabled()) {
            log.debug("Scheduler Job Started!");
            Flux<ScheduleModel> scheduleModelFlux = scheduleService.getAllSchedules();
            // Mono.justOrEmpty turns a null result, such as from a REMINDER schedule, into an
            // empty signal so it never reaches save.
            scheduleModelFlux.filter(ScheduleModel::isEnabled).filter(ScheduleModel::isExecutable).parallel()
                    .flatMap(scheduleModel -> Mono.justOrEmpty(schedulingService.process(scheduleModel)))
                    .map(scheduleModel -> scheduleService.save(scheduleModel))
                    .subscribe();
        }
    }

    @PostConstruct
    public void initialize() {
        log.debug("Scheduler Enabled : " + applicationConfiguration.isSchedulerEnabled());
    }

}
