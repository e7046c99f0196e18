/*
 * Checks that ParamFactory.create gives an object whose string form joins the key and value with
 * an equals sign, as in "k=v".
 */
package com.welletro.computerluncherwin.utileswin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamFactoryTest {
    @Test
    public void createGivesParametersOfThatKeyAndValue() {
        assertEquals("k=v", ParamFactory.create("k", "v").toString());
    }
}
