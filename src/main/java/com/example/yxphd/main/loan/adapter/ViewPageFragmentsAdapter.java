/*
 * Declares a class whose body is empty.
 */
package com.example.yxphd.main.loan.adapter;

public class ViewPageFragmentsAdapter {

}
