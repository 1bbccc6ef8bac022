/*
 * Remote EJB contract through which clients check a user's MAC, obtain an encrypted code built
 * from UserData, and track installer counts keyed by a crypter key. The checks report failures by
 * throwing SecurityValidatorAuthorizationExeption.
 */
package cl.cgs.security.validator.lib.core;

import cl.cgs.security.validator.lib.exceptions.ejb.SecurityValidatorAuthorizationExeption;

import javax.ejb.Remote;

@Remote
public interface IValidatorRemote {

    String test();

    void checkMacUser(UserData userData) throws SecurityValidatorAuthorizationExeption;

    /**
     * Overload that takes the bare MAC string instead of a full UserData.
     */
    public void checkMacUser(String mac) throws SecurityValidatorAuthorizationExeption;

    String generateCryptedCode(UserData userData);

    public void checkInstallersLimit(final String crypterKey) throws SecurityValidatorAuthorizationExeption;

    public void updateInstalacionesIniciadas(final String crypterKey) throws SecurityValidatorAuthorizationExeption;

    public void updateInstalacionesRealizadas(final String crypterKey, final String version) throws SecurityValidatorAuthorizationExeption;
}
