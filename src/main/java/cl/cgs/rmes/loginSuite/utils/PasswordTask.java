/*
 * Runs a password change as an indeterminate task: run first checks the current password with the
 * login suite and only on success submits the new one, reporting each of the three outcomes in an
 * info dialog. getAuth exposes the result of the check afterwards.
 */
package cl.cgs.rmes.loginSuite.utils;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesInfoDialog;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

public class PasswordTask extends IndeterminateMesTask
{
    Boolean auth;
    
    String host;
    String port;
    String login;
    String password;
    /**
     * Fetched from the manager singleton when the task is built, so the login suite must already
     * exist at construction.
     */
    LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
    String actualPassword;
    String newPassword;
    boolean authorizePass = false;
    
    /**
     * Takes the new password first and the current one second.
     */
    public PasswordTask(String newPass, String actualPass) {
        actualPassword = actualPass;
        newPassword = newPass;
    }

    /**
     * Returns the result of the current-password check, which stays false until run has performed
     * it.
     */
    public Boolean getAuth() {
        return authorizePass;
    }

    @Override
    public void run() 
    {
        authorizePass = loginRmes.authorizeChangePass(actualPassword);
        if(authorizePass)
        {
            boolean changePass = loginRmes.changePass(newPassword);
            if(changePass)
            {
                LoginRmesInfoDialog.infoBox ("La contraseña ha sido actualizada", "Ok");
            }else
            {
                LoginRmesInfoDialog.infoBox ("ha habido un error al cambiar la contraseña", "Ok");
            }
        }else
        {
            LoginRmesInfoDialog.infoBox ("Contraseña actual incorrecta", "Error");
        }
    }
}
