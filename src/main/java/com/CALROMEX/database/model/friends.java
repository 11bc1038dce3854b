/*
 * Lays out the columns of a friend request row: id, request id, provider id and status, of which
 * only Id has accessors.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;

public class friends {
    @DatabaseField
    int Id;
    @DatabaseField
    int requestId;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }

    @DatabaseField
    int providerId;
    @DatabaseField
    int status;



}
