/*
 * A greenDAO entity: each field is a column. A null id lets the database assign one on insert. The
 * unique index on text plus date (descending) rejects a second row with the same text and date.
 */
package com.branoto.main.greendao;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.Date;

/**
 * A row of the local store (table CHOICE_BEAN_NEW) belonging to the Note whose id is fatherId.
 */
@Entity(indexes = {@Index(value = "text, date DESC", unique = true)})
public class ChoiceBeanNew {

    @Id
    private Long id;

    // The text column may not be null, so every row must have it.
    @NotNull
    private String text;
    private String comment;
    // Note's @ToMany joins on this column, so a note's list holds the rows whose fatherId equals
    // that note's id.
    private long fatherId;
    private Date date;

    // The enum is stored as a String column through NoteTypeConverter and converted back on load.
    @Convert(converter = NoteTypeConverter.class, columnType = String.class)
    private NoteType type;

    // The constructor sets every column. The id may be null for a row that has not been inserted
    // yet.
    public ChoiceBeanNew(Long id, @NotNull String text, String comment, long fatherId, Date date,
            NoteType type) {
        this.id = id;
        this.text = text;
        this.comment = comment;
        this.fatherId = fatherId;
        this.date = date;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    public String getText() {
        return text;
    }

    public void setText(@NotNull String text) {
        this.text = text;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getFatherId() {
        return fatherId;
    }

    public void setFatherId(long fatherId) {
        this.fatherId = fatherId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public NoteType getType() {
        return type;
    }

    public void setType(NoteType type) {
        this.type = type;
    }
}
