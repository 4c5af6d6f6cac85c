/*
 * Five constants with no fields or methods; a record kind is identified by its constant alone.
 */
package com.mivinex.plugin.statistics.common;

/**
 * Kinds of log record. Each has its own local file (SaveLogLocal) and upload path (UploadLocalLog).
 */
public enum LogTypeE {
    INIT_INFO,
    OPR_DETAIL_INFO,
    EVENT_INFO,
    ERROR_INFO,
    FLOW_ADD_INFO
}
