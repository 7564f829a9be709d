/*
 * Holds one manager account, read from a server JSON object, as a mutable, serializable bean. The
 * JSON constructor fills all thirteen fields from snake_case keys, and setters replace them one at
 * a time. Both equals and hashCode cover every field, so two managers are equal only when all
 * values, dates included, match.
 */
package de.weldetia.zennolin_api.model.company;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class Manager implements Serializable {

    //------------------------------------------< Constants >-----------------------------------------------------------
    private static final long serialVersionUID = -1238215008712359108L;


    //------------------------------------------< Variables >-----------------------------------------------------------
    private long id;
    private int notifications;
    private int language;
    private long quota;
    private String firstName;
    private String lastName;
    private String socketId;
    private String email;
    private String image;
    private Date emailValidated;
    private Date active;
    private Date deleted;
    private Date lastLogin;

    // empty constructor
    public Manager() {}

    /**
     * Kept through code shrinking; each field is read through the wrapper's opt accessors by its
     * snake_case key, for example first_name into firstName, and the four dates go through
     * optAPIDate.
     */
    @Keep
    public Manager(ServerJsonObject json) {
        this.id = json.optLong("id");
        this.notifications = json.optInt("notifications");
        this.language = json.optInt("language");
        this.quota = json.optLong("quota");
        this.firstName = json.optString("first_name");
        this.lastName = json.optString("last_name");
        this.socketId = json.optString("socket_id");
        this.email = json.optString("email");
        this.image = json.optString("image");
        this.emailValidated = json.optAPIDate("email_validated");
        this.active = json.optAPIDate("active");
        this.deleted = json.optAPIDate("deleted");
        this.lastLogin = json.optAPIDate("last_login");
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    //------------------------------------------< Getter >--------------------------------------------------------------

    public Date getActive() {
        // Returns the stored Date itself, so mutating it changes this manager and its hash code.
        return active;
    }

    public Date getDeleted() {
        return deleted;
    }

    public String getEmail() {
        return email;
    }

    public Date getEmailValidated() {
        return emailValidated;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain Manager;
     * numbers compare by value, and strings and dates go through Objects.equals, which treats two
     * nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Manager manager = (Manager) o;
        return id == manager.id && notifications == manager.notifications && language == manager.language && quota == manager.quota && Objects.equals(firstName, manager.firstName) && Objects.equals(lastName, manager.lastName) && Objects.equals(socketId, manager.socketId) && Objects.equals(email, manager.email) && Objects.equals(image, manager.image) && Objects.equals(emailValidated, manager.emailValidated) && Objects.equals(active, manager.active) && Objects.equals(deleted, manager.deleted) && Objects.equals(lastLogin, manager.lastLogin);
    }

    public String getImage() {
        return image;
    }

    public int getLanguage() {
        return language;
    }

    public long getId() {
        return id;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal managers get equal hashes;
     * since every field has a setter, a manager changed while stored in a hash-based set or map
     * can no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, notifications, language, quota, firstName, lastName, socketId, email, image, emailValidated, active, deleted, lastLogin);
    }

    public String getLastName() {
        return lastName;
    }

    public int getNotifications() {
        return notifications;
    }

    public long getQuota() {
        return quota;
    }

    public String getSocketId() {
        return socketId;
    }


    //------------------------------------------< Setters >-------------------------------------------------------------
    public void setActive(Date active) {
        this.active = active;
    }

    public void setDeleted(Date deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailValidated(Date emailValidated) {
        this.emailValidated = emailValidated;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * The id takes part in equals and hashCode like every other field, so two managers with the
     * same id but any other differing value are not equal.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNotifications(int notifications) {
        this.notifications = notifications;
    }

}
