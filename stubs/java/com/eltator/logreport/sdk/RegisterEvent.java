package com.eltator.logreport.sdk;

/** Stand-in for the report SDK's role events. */
public enum RegisterEvent {
    ROLE_CREATE, ROLE_LEVEL_UP
}
