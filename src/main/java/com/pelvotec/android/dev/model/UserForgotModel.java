package com.pelvotec.android.dev.model;

import com.pelvotec.android.dev.model.successmodel.SuccessResponseObject;

/**
 * Answer of the forgot-password call: the same result flag and message as the copy calls.
 */
public class UserForgotModel extends SuccessResponseObject {
}
