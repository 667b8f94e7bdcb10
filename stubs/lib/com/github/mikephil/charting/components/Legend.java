/*
 * Stand-in for MPAndroidChart, which no registry here serves: the members DashboardActivity calls.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
