CREATE TABLE IF NOT EXISTS project (id BIGSERIAL PRIMARY KEY, name TEXT);
CREATE TABLE IF NOT EXISTS task (id BIGSERIAL PRIMARY KEY, project_id BIGINT, name TEXT);
CREATE TABLE IF NOT EXISTS task_activity (id BIGSERIAL PRIMARY KEY, task_id BIGINT, name TEXT);
CREATE TABLE IF NOT EXISTS purchase_order (id BIGSERIAL PRIMARY KEY, salesforce_id TEXT, name TEXT, amount NUMERIC, user_team_id BIGINT,
    UNIQUE (salesforce_id, user_team_id));
CREATE TABLE IF NOT EXISTS schedule (id BIGSERIAL PRIMARY KEY, schedule_type TEXT, item_id BIGINT, user_team_id BIGINT, recurring_info TEXT,
    cron TEXT, enabled BOOLEAN DEFAULT TRUE, deleted BOOLEAN DEFAULT FALSE, next_run TIMESTAMP, last_run TIMESTAMP NOT NULL DEFAULT now(),
    end_date TIMESTAMP);
