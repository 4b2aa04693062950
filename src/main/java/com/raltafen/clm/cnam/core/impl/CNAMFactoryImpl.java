/*
 * Holds one Spring application context, built lazily from applicationContext.xml on the classpath
 * and shared by all callers.
 */
package com.raltafen.clm.cnam.core.impl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Fabrique du contexte Spring des clients CNAM.
 */
public final class CNAMFactoryImpl {

    private static ApplicationContext applicationContext;

    private CNAMFactoryImpl() {
    }

    /**
     * @return le contexte Spring défini par applicationContext.xml, créé au premier appel
     */
    public static synchronized ApplicationContext getApplicationContext() {
        // Synchronization makes concurrent first calls create a single context; later calls return
        // that same instance.
        if (applicationContext == null) {
            applicationContext = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        return applicationContext;
    }

}
