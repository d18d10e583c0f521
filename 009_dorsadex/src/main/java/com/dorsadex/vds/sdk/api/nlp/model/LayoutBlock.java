/*
 * Layout block element whose Descriptor records left, right, top and bottom as ints alongside the
 * span. The element exposes these as getLeftPosition, getRightPosition, getTopPosition and
 * getBottomPosition, while the descriptor names them getLeft, getRight, getTop and getBottom.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A block of the page layout with its position on the page.
 */
public interface LayoutBlock extends Element {

    int getLeftPosition();

    int getRightPosition();

    int getTopPosition();

    int getBottomPosition();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<LayoutBlock, Descriptor> {
        /**
         * All four default to 0 and are not checked against each other, so left can be greater
         * than right.
         */
        private int left;
        private int right;
        private int top;
        private int bottom;

        protected Descriptor() {
        }

        public int getLeft() {
            return left;
        }

        /**
         * Each setter returns the descriptor, so a block can be described in one chain, e.g.
         * descriptor().setLeft(10).setRight(50).setTop(5).setBottom(20).
         */
        public Descriptor setLeft(int left) {
            this.left = left;
            return this;
        }

        public int getRight() {
            return right;
        }

        public Descriptor setRight(int right) {
            this.right = right;
            return this;
        }

        public int getTop() {
            return top;
        }

        public Descriptor setTop(int top) {
            this.top = top;
            return this;
        }

        public int getBottom() {
            return bottom;
        }

        public Descriptor setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }
    }
}
